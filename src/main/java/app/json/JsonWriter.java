package app.json;

import java.io.IOException;

public interface JsonWriter {

    /**
     * Returns a JsonWriter, so calls can be chained.
     */
    JsonWriter writeLong(JsonName name, long value) throws IOException;

    JsonWriter writeValue(JsonName name, Object value) throws IOException;

}
