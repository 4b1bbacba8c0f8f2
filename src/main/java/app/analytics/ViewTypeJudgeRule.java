package app.analytics;

/**
 * Set through setViewTypeJudgeRule. The stand-in instance does no automatic view tracking, so it
 * keeps the rule without calling it.
 */
public interface ViewTypeJudgeRule {
}
