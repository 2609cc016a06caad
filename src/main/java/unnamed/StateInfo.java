/*
 * Holds a value with its header and category as three strings, and can be serialized and printed.
 */
package unnamed;

import java.io.Serializable;

public class StateInfo implements Serializable {
    /**
     * category has neither a getter nor a setter, so it is set and read only through the public
     * field.
     */
    public String value, header,category;

    @Override
    public String toString() {
        // The prefix reads StateData rather than the class name.
        final StringBuilder sb = new StringBuilder("StateData{");
        sb.append("value='").append(value).append('\'');
        sb.append(", header='").append(header).append('\'');
        sb.append(", category='").append(category).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
