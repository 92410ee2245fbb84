package com.dalvavan.microserver.modules.messaging;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

abstract class AbstractMessageFormatter
{
    protected Context context;
    protected Map<String, String> params;
    protected ArrayList<SmsMessage> items = null;
	public void init(ArrayList<SmsMessage> items, Map<String, String> params, Context context)
    {
        this.items = items;
        this.params = params;
        this.context = context;
	}

	protected abstract byte[] buildResponse(int statusCode, String warning) throws IllegalArgumentException, IllegalStateException, IOException, JSONException ;

}
