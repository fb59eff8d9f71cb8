/*
 * Holds a charset name and the block and line comment delimiters as shared string constants.
 */
package unnamed;

public class CommentSyntax {
    public static final String UTF8_CHARSET_NAME = "UTF-8";
    public static final String BLOCK_COMMENT_END = "*/";
    public static final String BLOCK_COMMENT_START = "/*";
    public static final String LINE_COMMENT_START = "//";
}
