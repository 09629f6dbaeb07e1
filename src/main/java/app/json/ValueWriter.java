package app.json;

import java.io.IOException;

public interface ValueWriter {

    /**
     * Returns a ValueWriter, so calls can be chained.
     */
    ValueWriter writeString(String value) throws IOException;

    ValueWriter writeBoolean(boolean value) throws IOException;

}
