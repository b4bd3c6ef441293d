/*
 * Shows a live length counter for the watched text, for example "12/140" after twelve characters,
 * and hides it when the text is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CharCountWatcher implements TextWatcher {

    final FreeSmsFragment fragment;

    CharCountWatcher(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter only displays and does not limit input, so 152 characters show as "152/140".
        // INVISIBLE keeps the counter's layout space.
        if (s.length() > 0) {
            this.fragment.numberTypingView.setText(String.valueOf(s.length()) + "/140");
            this.fragment.numberTypingView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.numberTypingView.setVisibility(View.INVISIBLE);
        }
    }
}
