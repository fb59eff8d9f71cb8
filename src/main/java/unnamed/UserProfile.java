/*
 * Wraps a User and exposes getters that read string fields through user.a_4, parsing two of them
 * into Long ages; equality and hashing follow the wrapped User.
 */
package unnamed;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.realm.mongodb.User;

import javax.annotation.Nullable;

public class UserProfile {

    public final User user;

    public UserProfile(User user) {
        this.user = user;
    }

    @Nullable
    public String getBirthday() {
        return user.a_4.d();
    }

    @Nullable
    public String getEmail() {
        return user.a_4.g();
    }

    @Nullable
    public String getFirstName() {
        return user.a_4.h();
    }

    @Nullable
    public String getGender() {
        return user.a_4.i();
    }

    @Nullable
    public String getLastName() {
        return user.a_4.l();
    }

    @Nullable
    public String getName() {
        return user.a_4.u();
    }

    @Nullable
    public String getPictureUrl() {
        return user.a_4.p();
    }

    public User getUser() {
        return user;
    }

    @Nullable
    public Long getMinAge() {
        // A non-null value must be a plain decimal integer, because Long.parseLong throws
        // NumberFormatException otherwise, e.g. 18 parses to 18 but 18.5 throws.
        String age = user.a_4.o();
        if (age != null) {
            return Long.parseLong(age);
        }
        return null;
    }

    @Nullable
    public Long getMaxAge() {
        String age = user.a_4.n();
        if (age != null) {
            return Long.parseLong(age);
        }
        return null;
    }

    @Override
    public String toString() {
        // Calls every getter, so a non-numeric age string makes toString throw as well; null
        // fields print as the text null.
        return "Profile{" +
                "name='" + getName() + '\'' +
                ", email='" + getEmail() + '\'' +
                ", pictureUrl='" + getPictureUrl() + '\'' +
                ", firstName='" + getFirstName() + '\'' +
                ", lastName='" + getLastName() + '\'' +
                ", gender='" + getGender() + '\'' +
                ", birthday='" + getBirthday() + '\'' +
                ", minAge=" + getMinAge() +
                ", maxAge=" + getMaxAge() +
                '}';
    }

    @Override
    @SuppressFBWarnings(value = "NP_METHOD_PARAMETER_TIGHTENS_ANNOTATION")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final UserProfile that = (UserProfile) o;

        // Two profiles wrapping equal users are equal, which matches hashCode below, since it is
        // built from the same user.
        return user.equals(that.user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

}
