/*
 * Pairs a personal type with a field model; both start null.
 */
package android.approvalprocess.entities;

import android.approvalprocess.enums.PersonalType;

public class SelectPersonalParamEntity {
    public PersonalType PerType = null;
    public FieldEntity FieldModel = null;
}
