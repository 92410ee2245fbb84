package com.dalvavan.microserver.modules.messaging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One text message of the inbox or of the sent list; date is in seconds.
 */
class SmsMessage {
    int id;
    String address;
    String body;
    int date;
    int seen;
    Contact contact;

    SmsMessage(int id, String address, String body, int date, int seen) {
        this.id = id;
        this.address = address;
        this.body = body;
        this.date = date;
        this.seen = seen;
    }

    /**
     * The message as JSON, the other party under partyKey ("sender" or "recipient") with its
     * number and, when known, contact names.
     */
    JSONObject toJson(String partyKey) throws JSONException {
        JSONObject party = new JSONObject();
        party.put("number", address);
        if (contact != null) {
            party.put("contact-id", contact.id);
            party.put("first-name", contact.firstName);
            party.put("last-name", contact.lastName);
        }
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put(partyKey, party);
        json.put("body", body);
        json.put("date", date);
        json.put("seen", seen);
        return json;
    }
}
