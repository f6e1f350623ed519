// Stand-in for the B4A JSON library (written from the app's calls): parses with org.json into
// java.util.Map (insertion order) and java.util.List, and generates JSON from Map/List values.
// Numbers come out as Integer, Long or Double; a JSON null is JSONObject.NULL (text "null").
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(fromJson(tokener.nextValue()));
        return m;
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(fromJson(tokener.nextValue()));
        return l;
    }

    private static Object fromJson(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject jo = (JSONObject) o;
            LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
            for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(jo.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray ja = (JSONArray) o;
            ArrayList<Object> l = new ArrayList<Object>(ja.length());
            for (int i = 0; i < ja.length(); i++)
                l.add(fromJson(ja.get(i)));
            return l;
        }
        return o;
    }

    public static class JSONGenerator {
        private java.util.Map<?, ?> map;

        public void Initialize(Map map) {
            this.map = map.getObject();
        }

        public String ToString() throws JSONException {
            return toJson(map).toString();
        }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof AbsObjectWrapper)
                o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
            if (o instanceof java.util.Map) {
                JSONObject jo = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
                    jo.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return jo;
            }
            if (o instanceof java.util.List) {
                JSONArray ja = new JSONArray();
                for (Object v : (java.util.List<?>) o)
                    ja.put(toJson(v));
                return ja;
            }
            return o == null ? JSONObject.NULL : o;
        }
    }
}
