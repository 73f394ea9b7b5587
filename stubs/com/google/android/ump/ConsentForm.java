// Stands in for UMP's ConsentForm (no form is ever needed here).
package com.google.android.ump;

public interface ConsentForm {
}
