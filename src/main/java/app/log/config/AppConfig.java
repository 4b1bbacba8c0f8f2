package app.log.config;

/**
 * Options handed to setConfig and read back through getConfigOptions; the stand-in instance keeps
 * them as they are.
 */
public class AppConfig {
}
