package unnamed;

/**
 * Password rule of the account screens: the text must hold at least one letter and at least one
 * digit. Length and spaces are checked by the callers before this.
 */
public class PasswordValidator {

    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit;
    }
}
