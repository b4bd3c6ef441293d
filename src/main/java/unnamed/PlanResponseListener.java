/*
 * Parses the plan service's JSON reply and acts on its errorCode. On the success code it loads the
 * advert image, stores the advert link and renders the plans. On one other known code it shows a
 * non-cancelable dialog with the server message. Any other code puts the server message on the
 * error text.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlanResponseListener implements Response.Listener<String> {
    final PlanFragment fragment;

    PlanResponseListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onResponse(String response) {
        try {
            // An empty body is ignored and no view state changes.
            if (response.compareTo("") != 0) {
                JSONObject jsonResponse = new JSONObject(response);

                // Get error code
                String code = jsonResponse.getString("errorCode");

                if (code.equals("000000")) {
                    JSONObject dataObject = jsonResponse.getJSONObject("data");
                    JSONArray packages = dataObject.getJSONArray("service_package");
                    // The data, service_package and intro keys must all be present; a missing one
                    // throws before anything is rendered.
                    JSONObject adsObject = dataObject.getJSONObject("intro");

                    // Get ads
                    String adsImageLink = adsObject.getString("image_path");

                    // Load ads image
                    Picasso.with(fragment.context).load(adsImageLink).into(fragment.adsImage, new AdsImageCallback(fragment));

                    // Get ads link
                    fragment.adsLink = adsObject.getString("link");

                    // Show plans.
                    fragment.showPlans(packages);
                } else if (code.equals("000006")) {
                    String errorMessage = jsonResponse.getString("message");
                    AppUtils.showNonCancelableDialog(fragment.context, errorMessage);
                } else {
                    String errorMessage = jsonResponse.getString("message");
                    fragment.showError(errorMessage);
                }
            }
        } catch (Exception exception) {
            // Any parsing failure, such as a body that is not JSON or a missing errorCode or
            // message field, ends here with the generic retry message.
            fragment.showError(fragment.context.getResources().getString(R.string.error_retry));
        }
    }
}
