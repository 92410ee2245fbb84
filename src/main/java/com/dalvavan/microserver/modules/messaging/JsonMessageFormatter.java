package com.dalvavan.microserver.modules.messaging;

import android.util.Log;

import com.dalvavan.microserver.utils.Utils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonMessageFormatter extends AbstractMessageFormatter
{
    @Override
    protected byte[] buildResponse(int statusCode, String warning)
            throws IllegalArgumentException, IllegalStateException, IOException, JSONException
    {
		JSONObject root = new JSONObject();
		JSONObject messaging = new JSONObject();

		String category = params.get("category");
		Map<String, String> query = params;
        int offset = Utils.toInt(query.get("offset"), 0);
        int count = Utils.toInt(query.get("count"), 100);
        int fromDate = Utils.toInt(query.get("from-date"), 0);
        int toDate = Utils.toInt(query.get("to-date"), 0);

        Log.d("Messsaging Module", "offset=" + offset + ",count=" + count + ",from_date=" + fromDate + ",to_date=" + toDate);
		String cmd = query.get("cmd");
		if (cmd != null)
		{
			if (cmd.equals("send"))
			{
				messaging.put("status", Integer.toString(statusCode));
				messaging.put("description", warning);
				messaging.put("id", query.get("id"));
				messaging.put("numbers", query.get("numbers"));
				messaging.put("msg", query.get("message"));
			}
			else if (cmd.equals("mark"))
			{
				messaging.put("status", Integer.toString(statusCode));
				messaging.put("description", warning);
			}
		}
		else
		{
			if (items == null)
			{
				messaging.put("status", -1);
				messaging.put("description", "no messages");
			}
			else
			{
				JSONArray jsonArray = new JSONArray();
				int output = 0;
				int skip = 0;

				for (SmsMessage item : items)
				{
					if (offset > 0)
					{
						if (offset > skip)
						{
							skip++;
							continue;
						}
					}
					else if (toDate > 0)
					{
						if (item.date >= toDate)
						{
							skip++;
							continue;
						}
					}
					else if (fromDate > 0 && item.date <= fromDate)
						break;

                    if (output == count)
						break;

					item.contact = MessagingModule.lookupContact(item.address, context);

                    if (category.equals("inbox"))
						jsonArray.put(item.toJson("sender"));
					else
						jsonArray.put(item.toJson("recipient"));

                    output++;
                    skip++;
				}

                messaging.put("messages", jsonArray);
                messaging.put("status", 0);
                messaging.put("description", "OK");
            }

            messaging.put("category", category);
            messaging.put("offset", offset);
            messaging.put("count", count);
            messaging.put("from-date", fromDate);
            messaging.put("to-date", toDate);
        }
        root.put("messaging",messaging);

        return root.toString().getBytes();
	}
}
