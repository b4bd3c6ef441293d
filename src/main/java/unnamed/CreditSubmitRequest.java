/*
 * POST request for CreditMeFragment whose form body carries the stored login token, the chosen
 * type code and the amount.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class CreditSubmitRequest extends StringRequest {

	final CreditMeFragment owner;
	
	private final String type;
	private final String amount;
	
	CreditSubmitRequest(CreditMeFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String type, String amount) {
		
		// always sent as POST, whatever method is passed
		super(Request.Method.POST, url, listener, errorListener);
		
		this.owner = owner;
		this.type = type;
		this.amount = amount;
	}
	
	@Override
	protected final Map<String, String> getParams() {
	
		Map<String, String> params = new HashMap<String, String>();
		
		// The token is put first, so if reading the preferences throws, the exception is swallowed
		// and an empty map is sent.
		try {
			
			params.put("token", owner.context.getSharedPreferences(owner.context.getResources().getString(R.string.login_share_private),
					Context.MODE_PRIVATE).getString("token", ""));
			params.put("type", type);
			params.put("amount", amount);
		}
		catch (Exception e) {}
		
		return params;
	}
}
