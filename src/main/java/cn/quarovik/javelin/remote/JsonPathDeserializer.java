/*
 * Gson deserializer that walks a simple dotted path with bracket indexes, such as $.data.items[0]
 * or [1], to a sub-element and binds that element to the target type. extractByPath splits the
 * path into segments and moves a cursor from the root. Each segment either reads an object member
 * or applies a trailing array index. A missing member yields null, and deserialize then falls back
 * to the whole document.
 */
package cn.quarovik.javelin.remote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonPathDeserializer<T> implements JsonDeserializer<T> {
    private String path;

    public JsonPathDeserializer(String path) {
        this.path = path;
    }

    public static JsonElement extractByPath(JsonElement root, String path) {
        // The leading $. is optional; a path without it is read the same way.
        String prefix = "$.";
        if (path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        // Splits on dots and between back-to-back bracket groups, so a.b[0][1] becomes a, b[0] and
        // [1].
        String[] array = path.split("\\.|(?<=\\])(?=\\[)");
        JsonElement jsonElement = null;
        for (String name : array) {
            char c = name.charAt(name.length() - 1);
            if (']' == c) { //该节点是数组
                while (']' == c) {
                    Integer index = Integer.valueOf(name.substring(name.lastIndexOf('[') + 1, name.length() - 1));
                    String toParse = name.substring(0, name.lastIndexOf('['));
                    // A bare index such as [0] indexes the root, or the current cursor, as an
                    // array and ends the while loop for this segment.
                    if ("".equals(toParse)) { //直接取根节点数组，形如[0]
                        jsonElement = jsonElement == null ? root.getAsJsonArray() : jsonElement.getAsJsonArray();
                        jsonElement = jsonElement.getAsJsonArray().get(index);
                        break;
                    }
                    c = toParse.charAt(toParse.length() - 1);
                    if (']' == c) { //第一种：对应多重嵌套的数组，形如tags[][]
                        JsonArray temp;
                        // This branch handles a name that still ends in a bracket group after its
                        // last index is cut off. It takes the array from the member named before
                        // the first bracket, or from the root when the root is an array.
                        if (jsonElement == null) {//取根节点下的数组
                            if (root.isJsonObject()) {
                                String key = toParse.substring(0, toParse.indexOf('['));
                                jsonElement = root.getAsJsonObject().get(key);
                                temp = jsonElement.getAsJsonArray();
                            } else if (root.isJsonArray()) {
                                temp = root.getAsJsonArray();
                            } else {
                                continue;
                            }
                        } else {
                            if (toParse.indexOf('[') > -1) {
                                String key = toParse.substring(0, toParse.indexOf('['));
                                jsonElement = jsonElement.getAsJsonObject().get(key);
                            }
                            temp = jsonElement.getAsJsonArray();
                        }
                        jsonElement = temp.get(index); //取当前节点下的数组元素
                    } else { //第二种：对应第一重嵌套的数组，形如[]
                        if (jsonElement == null) {
                            jsonElement = root.getAsJsonObject().get(toParse);
                            if (jsonElement == null) {
                                return null;
                            }
                        } else {
                            // If the cursor is already an array, the name part is ignored and the
                            // index applies to it directly; any other non-object cursor is left
                            // unchanged.
                            if (jsonElement.isJsonObject()) {
                                jsonElement = jsonElement.getAsJsonObject().get(toParse);
                                if (jsonElement == null) {
                                    return null;
                                }
                            } else if (!jsonElement.isJsonArray()) {
                                continue;
                            }
                        }
                        jsonElement = jsonElement.getAsJsonArray().get(index);
                    }
                }
            } else {//当前节点是对象
                // Plain member lookup, from the root on the first segment and from the cursor
                // after that. A missing member returns null, and getAsJsonObject throws if the
                // element is not an object.
                jsonElement = (jsonElement == null ? root.getAsJsonObject() : jsonElement.getAsJsonObject()).get(name);
                if (jsonElement == null) {//取不到对象
                    return null;
                }
            }
        }
        return jsonElement;
    }


    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson with default settings binds the element, so adapters registered on the
        // caller's Gson, including this one, do not apply here.
        JsonElement targetJson = extractByPath(json, path);
        if (targetJson == null) {
            targetJson = json;
        }
        Gson gson = new Gson();
        return gson.fromJson(targetJson, typeOfT);
    }
}
