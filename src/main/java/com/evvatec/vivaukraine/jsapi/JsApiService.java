/*
 * Base for bridge services shared by several mediators. activate() records the mediator and
 * returns init JSON, running onActivate only the first time. Actions are dispatched to the add or
 * call hooks by their action field. sendUpdate does nothing before activation and afterwards sends
 * to every recorded mediator.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService {
	protected boolean _active = false;
	protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<>();

	public abstract String getName();

	public JSONObject onActivate() {
		return getInitJson();
	}

	public JSONObject activate(final JsApiMediator mediator) {
		// A set, so activating twice through one mediator still sends it each update once.
		_mediators.add(mediator);
		JSONObject json;
		if(!_active) {
			_active = true;
			json = onActivate();
		} else {
			json = getInitJson();
		}
		return json;
	}

	public void processAction(final JsApiAction action) {
		if(action.action.equals("add")) {
			add(action);
		} else if(action.action.equals("call")) {
			call(action);
		} else {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
		}
	}

	protected void add(final JsApiAction action) {

	}

	protected void call(final JsApiAction action) {

	}

	protected abstract JSONObject getInitJson();

	protected void sendUpdate(final JSONObject jsonUpdate) {
		sendUpdate(jsonUpdate, null);
	}

	protected void sendUpdate(final JSONObject jsonUpdate, final String subPath) {
		if(!_active) {
			return;
		}
		String path = getName();
		if(!Strings.isNullOrEmpty(subPath)) {
			// E.g. "libraryService" with subPath "folioMap" gives "libraryService.folioMap".
			path += "." + subPath;
		}
		for (JsApiMediator mediator : _mediators) {
			mediator.sendJsonUpdate(jsonUpdate, path);
		}
	}
}
