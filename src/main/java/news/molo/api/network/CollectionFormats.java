/*
 * Holds a list of strings that is rendered as one query value by joining it with commas in
 * toString.
 */
package news.molo.api.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection formats of query parameters.
 */
public class CollectionFormats {

    /**
     * A list sent as one comma-separated query value.
     */
    public static class CSVParams {

        protected List<String> params;

        public CSVParams() {
            this.params = new ArrayList<>();
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            // For ["a", "b"] this gives "a,b"; an empty list gives an empty string.
            return String.join(",", params);
        }
    }
}
