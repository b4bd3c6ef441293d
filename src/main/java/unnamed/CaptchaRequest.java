/*
 * A Volley string request for a new captcha, always sent as POST with an empty form body.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class CaptchaRequest extends StringRequest
{
	final ResetPasswordDialog	dialog;
	
	CaptchaRequest(ResetPasswordDialog dialog, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, url, listener, errorListener);
		
		this.dialog = dialog;
	}
	
	/**
	 * Returns a fresh empty map, so the POST carries no form fields.
	 */
	@Override
	protected Map getParams()
	{
		return new HashMap<String, String>();
	}
}
