/*
 * Annotation meta-tagged with a regex matching one Java identifier.
 */
package jdk.constants;

@RegexPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {
}
