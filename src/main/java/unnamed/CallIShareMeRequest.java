/*
 * POST request for CallMeFragment whose form body carries the stored login token, the request type
 * and the receiver number.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class CallIShareMeRequest extends StringRequest {

	final CallMeFragment owner;
	
	/**
	 * 1 from CallMeClickListener, 2 from IShareMeClickListener; sent as its decimal string, e.g.
	 * "1".
	 */
	private final int type;
	private final String receiver;
	
	CallIShareMeRequest(CallMeFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, String receiver) {
		
		// always sent as POST, whatever method is passed
		super(Request.Method.POST, url, listener, errorListener);
		
		this.owner = owner;
		this.type = type;
		this.receiver = receiver;
	}
	
	@Override
	protected final Map<String, String> getParams() {
	
		Map<String, String> params = new HashMap<String, String>();
		
		// The token is put first, so if reading the preferences throws, the exception is swallowed
		// and an empty map is sent.
		try {
			
			params.put("token", owner.context.getSharedPreferences(owner.context.getResources().getString(R.string.login_share_private),
					Context.MODE_PRIVATE).getString("token", ""));
			params.put("type", type + "");
			params.put("msisdn_receive", receiver);
		}
		catch (Exception e) {}
		
		return params;
	}
}
