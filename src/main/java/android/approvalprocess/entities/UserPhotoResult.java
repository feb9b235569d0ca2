/*
 * Wraps one string field, PhotoBase64, returned for a user photo.
 */
package android.approvalprocess.entities;

public class UserPhotoResult {

    /**
     * PhotoBase64 :
     */

    public String PhotoBase64;
}
