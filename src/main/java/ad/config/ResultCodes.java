/*
 * Integer result codes in three groups: 10 to 12, 20 to 21, and 300 to 312 plus 399; nothing in
 * this class links a code to a meaning.
 */
package ad.config;

/**
 * 错误码集合
 */
public class ResultCodes {
    public final static int CODE_10 = 10;
    public final static int CODE_11 = 11;
    public final static int CODE_12 = 12;
    public final static int CODE_20 = 20;
    public final static int CODE_21 = 21;

    /**
     * CODE_399 is declared beside CODE_300, away from 301 to 312, but its value is distinct from
     * all of them.
     */
    public final static int CODE_300 = 300;
    public final static int CODE_399 = 399;

    public final static int CODE_301 = 301;
    public final static int CODE_302 = 302;
    public final static int CODE_303 = 303;
    public final static int CODE_304 = 304;
    public final static int CODE_305 = 305;

    /**
     * Every constant is distinct, so any of them can appear together as switch case labels.
     */
    public final static int CODE_306 = 306;
    public final static int CODE_307 = 307;

    public final static int CODE_308 = 308;
    public final static int CODE_309 = 309;
    public final static int CODE_310 = 310;
    public final static int CODE_311 = 311;
    public final static int CODE_312 = 312;

}
