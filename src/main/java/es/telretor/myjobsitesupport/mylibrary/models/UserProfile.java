/*
 * Holds a user's profile and contact data, which the Firebase Realtime Database fills through the
 * no-argument constructor and public fields, and which Android passes between components as a
 * Parcelable. The parcel constructor and writeToParcel have to read and write the same fields in
 * the same order, so a new field must be added to both at matching positions. getName builds a
 * display label by falling back through several fields in turn. equals and hashCode look only at
 * key, so key must be set before profiles are compared or put in hash-based collections.
 */
package es.telretor.myjobsitesupport.mylibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import es.telretor.myjobsitesupport.mylibrary.utils.DBUtils;

@IgnoreExtraProperties
public class UserProfile implements Parcelable {
    /**
     * Sentinel text that isNA treats the same as a null or empty value.
     */
    private static final String NA = "N/A";

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * Has no setter here; within this class it is filled only from a parcel, and getName uses it
     * as the second fallback.
     */
    private String name;

    public String firstName;
    public String lastName;
    public String jobsiteName;
    public String licenseNumber;

    public String emailHome;

    public String phoneWorkFax;
    public String phoneMobile;

    public String addressHome;
    public String cityHome;
    public String regionHome;
    public String postalCodeHome;

    public String organizationName;
    public String organizationTitle;

    public String websiteProfile;

    public String yearsExperience;
    public String profession;

    public boolean isHomeowner;
    public boolean isOwnerBuilder;
    public boolean isConstructionPro;
    public boolean isNonProfit;

    public String photoUrl;

    public boolean isCalWildfireProperty;

    /**
     * Identity of the profile: equals and hashCode compare this value alone.
     */
    private String key;
    /**
     * Excluded from the database, but still written to and read from parcels.
     */
    @Exclude
    public boolean isChecked;

    // Only for firebase to deserialize.
    public UserProfile() {
    }

    public UserProfile(String key) {
        this.key = key;
    }

    /**
     * Must mirror writeToParcel exactly: 18 strings, then four flags, then key, isChecked and
     * isCalWildfireProperty; a mismatch silently shifts every later value.
     */
    protected UserProfile(Parcel in) {
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        jobsiteName = in.readString();
        licenseNumber = in.readString();

        emailHome = in.readString();
        phoneWorkFax = in.readString();
        phoneMobile = in.readString();

        addressHome = in.readString();
        cityHome = in.readString();
        regionHome = in.readString();
        postalCodeHome = in.readString();

        organizationName = in.readString();
        organizationTitle = in.readString();

        websiteProfile = in.readString();
        yearsExperience = in.readString();
        profession = in.readString();

        photoUrl = in.readString();

        // Each boolean travels as a single byte, and any nonzero byte reads back as true.
        isHomeowner = in.readByte() != 0;
        isOwnerBuilder = in.readByte() != 0;
        isConstructionPro = in.readByte() != 0;
        isNonProfit = in.readByte() != 0;

        // isCalWildfireProperty is read last, after key and isChecked, even though it is declared
        // earlier; the parcel order, not the declaration order, is what counts.
        key = in.readString();
        isChecked = in.readByte() != 0;
        isCalWildfireProperty = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(jobsiteName);
        dest.writeString(licenseNumber);

        dest.writeString(emailHome);
        dest.writeString(phoneWorkFax);
        dest.writeString(phoneMobile);

        dest.writeString(addressHome);
        dest.writeString(cityHome);
        dest.writeString(regionHome);
        dest.writeString(postalCodeHome);

        dest.writeString(organizationName);
        dest.writeString(organizationTitle);

        dest.writeString(websiteProfile);
        dest.writeString(yearsExperience);
        dest.writeString(profession);

        dest.writeString(photoUrl);

        dest.writeByte((byte) (isHomeowner ? 1 : 0));
        dest.writeByte((byte) (isOwnerBuilder ? 1 : 0));
        dest.writeByte((byte) (isConstructionPro ? 1 : 0));
        dest.writeByte((byte) (isNonProfit ? 1 : 0));

        dest.writeString(key);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isCalWildfireProperty ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Excluded so the database sees only emailHome; these accessors are just another name for that
     * field.
     */
    @Exclude
    public String getEmail() {
        return emailHome;
    }
    @Exclude
    public void setEmail(String emailHome) {
        this.emailHome = emailHome;
    }

    @Exclude
    public String getDisplayName() {
        return getName();
    }

    /**
     * Tries in turn the full name (only when both parts are usable), name, emailHome and
     * phoneMobile, and finally key, which may itself be null; e.g. firstName "Ana" with lastName
     * "N/A" and no name returns emailHome.
     */
    public String getName() {
        if (!isNA(firstName) && !isNA(lastName)) {
            return firstName + " " + lastName;
        }
        else if (!isNA(name)) {
            return name;
        }
        else if (!isNA(emailHome)) {
            return emailHome;
        }
        else if (!isNA(phoneMobile)) {
            return phoneMobile;
        }
        return key;
    }

    public static boolean isNA(String s) {
        // The null check comes first, so equals is never called on null; "N/A" and the empty
        // string also count as not available.
        return s == null || s.equals(NA) || s.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserProfile that = (UserProfile) o;
        // Requires this.key to be non-null; if the other profile's key is null, the result is
        // simply false.
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * Maps the private key field to a "key" property in the database through its getter.
     */
    @PropertyName("key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Exclude
    public String getNormalizedPhoneMobile() {
        // Returns null for missing or "N/A" numbers instead of passing the sentinel to the
        // normalizer.
        if (!isNA(this.phoneMobile)) {
            return DBUtils.normalizeMobileNumber(this.phoneMobile);
        } else {
            return null;
        }
    }
    @Exclude
    public String getNormalizedPhoneWorkFax() {
        if (!isNA(this.phoneWorkFax)) {
            return DBUtils.normalizeMobileNumber(this.phoneWorkFax);
        } else {
            return null;
        }
    }

    @Exclude
    public boolean isDeleted() {
        // Only actual nulls count here: a profile whose fields are "N/A" or empty strings is not
        // treated as deleted, unlike with isNA.
        return firstName == null && lastName == null && name == null && emailHome == null;
    }
}
