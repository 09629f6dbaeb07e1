package app.json;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface JsonWriter {

    /**
     * Returns a JsonWriter, so calls can be chained.
     */
    JsonWriter writeLong(FieldDescriptor name, long value) throws IOException;

    JsonWriter writeValue(FieldDescriptor name, Object value) throws IOException;

}
