/*
 * Record with timestamp, label and code fields; the JSON constructor delegates to the inherited
 * readJson and rethrows any failure as a RuntimeException.
 */
package app.json;

import adresponse.AdResponseLogSupplier;

import org.json.JSONObject;

public final class JsonRecord extends AdResponseLogSupplier {
    public Long timeMillis;
    public String label;
    public Integer code;

    public JsonRecord(JSONObject obj) {
        try {
            super.readJson(obj);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public JsonRecord() {
    }
}
