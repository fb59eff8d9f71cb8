/*
 * BSON value wrapping a JavaScript code string, with equality and hash taken from that string
 * alone, so instances with the same code are interchangeable.
 */
package unnamed;

public class BsonJavaScript extends BsonValue {
    public final String code;

    public BsonJavaScript(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BsonJavaScript that = (BsonJavaScript) o;

        // A null code throws here and in hashCode, so the constructor should get non-null code.
        if (!code.equals(that.code)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.JAVASCRIPT;
    }

    @Override
    public String toString() {
        return "BsonJavaScript{" +
                "code='" + code + '\'' +
                '}';
    }
}
