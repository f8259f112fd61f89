// Stand-in for Minecraft's GsonHelper.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    public static JsonObject convertToJsonObject(JsonElement element, String name) {
        return expect(element instanceof JsonObject, element, name).getAsJsonObject();
    }

    public static JsonArray getAsJsonArray(JsonObject object, String name) {
        return expect(object.get(name) instanceof JsonArray, object.get(name), name).getAsJsonArray();
    }

    public static double getAsDouble(JsonObject object, String name, double fallback) {
        return object.has(name)
                ? expect(object.get(name) instanceof JsonPrimitive value && value.isNumber(), object.get(name), name).getAsDouble()
                : fallback;
    }

    public static String getAsString(JsonObject object, String name) {
        return expect(object.get(name) instanceof JsonPrimitive, object.get(name), name).getAsString();
    }

    /**
     * Failures throw JsonSyntaxException as in Minecraft, but with one generic message, where
     * Minecraft words missing and wrong-typed members differently.
     */
    private static JsonElement expect(boolean valid, JsonElement element, String name) {
        if (!valid) {
            throw new JsonSyntaxException("Unexpected " + name + ": " + element);
        }
        return element;
    }
}
