/*
 * Hands the number typed into the pay-for-me field to the phone dialler, or prompts for a number
 * when the field is blank.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class PayClickListener implements View.OnClickListener {
    final PayForMeFragment fragment;

    PayClickListener(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Input that is only whitespace counts as empty, so the toast is shown and focus goes back
        // to the field.
        if (fragment.phoneInput.getText() == null || fragment.phoneInput.getText().toString().trim().length() == 0) {
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.text_not_enter_phone_number));
            fragment.phoneInput.requestFocus();
        } else {
            String phoneNumber = fragment.phoneInput.getText().toString().trim();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Only surrounding spaces are trimmed before "234" is prefixed, so " 8012345 " dials
            // tel:2348012345; ACTION_DIAL only fills the dialler and places no call.
            intent.setData(Uri.parse("tel:" + "234" + phoneNumber));
            fragment.startActivity(intent);
        }
    }
}
