/*
 * Relays JSON between a WebView page and named services. The page calls out() with an object or
 * array of events. BridgeInitialized records where the bridge object lives; the ready event stores
 * version and id, then activates every service and sends their init data; the actions event routes
 * each action to the service named by its destination. Outgoing data runs as a javascript: URL on
 * the UI thread and reads the bridge location and API version, so both events must arrive before
 * anything is sent.
 */
package com.evvatec.vivaukraine.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.utils.Version;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
	protected Map<String,JsApiService> _services = new LinkedHashMap<>();
	private String _bridgeLocation = null;
	private Version _apiVersion = null;
	private String _apiId = null;
	private Boolean _canSendPartialInput = null;
	private WebView _webView = null;

	@Inject
	ThreadUtils _threadUtils;

	public static int MESSAGE_CHUNK_SIZE = 1024*1024;	// 1M

	public JsApiMediator(final WebView webView) {
		_webView = webView;
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	protected String getJsApiReadyEventType() {
		return "";
	}

	protected String getJsApiActionsEventType() {
		return "";
	}

	@JavascriptInterface
	public void out(final String json) {
		try {
			// A bare string or number is ignored. A JSONException stops the rest of the input: in
			// an array of three where the second lacks "event", only the first is processed and
			// the whole input is logged.
			Object jsonValue = new JSONTokener(json).nextValue();
			if (jsonValue instanceof JSONArray) {
				JSONArray jsonArray = (JSONArray)jsonValue;
				for (int i = 0, l = jsonArray.length(); i < l; i++) {
					processJson(jsonArray.getJSONObject(i));
				}
			} else if (jsonValue instanceof JSONObject) {
				processJson((JSONObject)jsonValue);
			}
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", json);
		}
	}

	public void sendJsonUpdate(final JSONObject json, final String path) {
		try {
			// Changes the caller's object; JsApiService.sendUpdate hands the same object to each
			// mediator, and each sets the same path.
			json.put("path", path);
			JSONArray jsonToSend = new JSONArray();
			jsonToSend.put(json);
			sendToBridge(jsonToSend, "_update");
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}

	private void initializeServices() {
		JSONArray jsonToSend = new JSONArray();
		for (JsApiService service : _services.values()) {
			// Null results are skipped; the rest go out together as one "_initialize" message,
			// which is an empty array if every service returned null.
			JSONObject initJson = service.activate(this);
			if(initJson != null) {
				jsonToSend.put(initJson);
			}
		}
		sendToBridge(jsonToSend, "_initialize");
	}

	private void processJson(final JSONObject json) throws JSONException {
		JSONObject event = json.getJSONObject("event");
		String type = event.getString("type");
		if(type.equals("BridgeInitialized")) {
			_bridgeLocation = event.getString("bridgeLocation");
		} else if(type.equals(getJsApiReadyEventType())) {
			_apiVersion = Version.fromString(event.getString("version"));
			_apiId = event.getString("id");
			DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s",
					getJsApiReadyEventType(),
					_apiVersion,
					_apiId);
			// Services get this mediator only after _apiVersion is set, so their later updates can
			// reach canSendPartialInput.
			initializeServices();
		} else if(type.equals(getJsApiActionsEventType())) {
			JSONArray actions = event.getJSONArray("actions");
			for (int i =  0, l = actions.length(); i < l; i++) {
				JsApiAction action = new JsApiAction(actions.getJSONObject(i));
				// Actions whose destination has no registered service are dropped without logging.
				if(_services.containsKey(action.getDestination()))
				{
					_services.get(action.getDestination()).processAction(action);
				}
			}
		}
	}

	private boolean canSendPartialInput() {
		if(_canSendPartialInput == null) {
			// Computed once and cached: a version comparing greater than 1.0, such as 1.1, gives
			// true; 1.0 itself gives false.
			_canSendPartialInput = (_apiVersion.compareTo(new Version(1, 0)) > 0);
		}
		return _canSendPartialInput;
	}

	private void sendToBridge(JSONArray value, final String type) {
		final String jsonData = value.toString();
		// Chunked sending is not implemented; the message is always sent whole.
		if(canSendPartialInput() && jsonData.length() > MESSAGE_CHUNK_SIZE) {
		}
		_threadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Produces e.g. javascript:<bridgeLocation>.input([...],'_update'), with the JSON
				// inlined as a literal; loadUrl is posted to the UI thread.
				_webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, jsonData, type));
			}
		});
	}

	public String getId() {
		return _apiId;
	}

}
