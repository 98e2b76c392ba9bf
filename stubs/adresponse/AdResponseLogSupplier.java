// Stand-in for the HyBid SDK's JSON model base (an SDK piece that can't be had) that app.json.JsonRecord extends:
// an id, and the public fields of the record read from and written to a JSON object under their names.
package adresponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdResponseLogSupplier {
    public String id;

    public void readJson(JSONObject json) throws Exception {
        for (Field field : getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName()) && !json.isNull(field.getName())) {
                Object value = json.get(field.getName());
                Class<?> type = field.getType();
                if (type == Long.class) {
                    value = ((Number) value).longValue();
                } else if (type == Integer.class) {
                    value = ((Number) value).intValue();
                } else if (type == String.class) {
                    value = value.toString();
                }
                field.set(this, value);
            }
        }
    }

    public JSONObject toJson() throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Field field : getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                json.put(field.getName(), field.get(this));
            }
        }
        return json;
    }
}
