/*
 * Sets a view's title from a string resource id or a non-null string.
 */
package ui;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface TitleView {

    void setTitleResId(@StringRes int resId);

    void setTitle(@NonNull String title);

}
