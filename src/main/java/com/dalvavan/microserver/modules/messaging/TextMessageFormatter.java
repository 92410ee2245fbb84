package com.dalvavan.microserver.modules.messaging;

import java.nio.charset.StandardCharsets;

/**
 * Plain-text answers of the messaging module: "key=value" lines; a listing has one line per
 * message (id, number, date, seen, body), tab separated, after the status lines.
 */
class TextMessageFormatter extends AbstractMessageFormatter {
    @Override
    protected byte[] buildResponse(int statusCode, String warning) {
        StringBuilder sb = new StringBuilder();
        sb.append("status=").append(statusCode).append('\n');
        sb.append("description=").append(warning).append('\n');
        String cmd = params.get("cmd");
        if ("send".equals(cmd)) {
            sb.append("id=").append(params.get("id")).append('\n');
        } else if (cmd == null && items != null) {
            for (SmsMessage item : items) {
                sb.append(item.id).append('\t').append(item.address).append('\t').append(item.date)
                        .append('\t').append(item.seen).append('\t').append(item.body).append('\n');
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
