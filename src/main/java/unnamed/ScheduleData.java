/*
 * Describes one schedule entry by id, title and description, plus key/value filters held both as a
 * single scratch object and as a list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleData implements Serializable{
    public String id,title,desc;
    /**
     * createFilterObject replaces this with a new, empty FilterObject and does not add it to
     * filterList. filterList stays null until setFilterList runs.
     */
    public FilterObject filterObject;
    public ArrayList<FilterObject> filterList;

    public ArrayList<FilterObject> getFilterList() {
        return filterList;
    }

    public void setFilterList(ArrayList<FilterObject> filterList) {
        this.filterList = filterList;
    }

    public void createFilterObject(){
        this.filterObject = new FilterObject();
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString. FilterObject does not override it, so
        // each filter prints as its class name and hash code.
        return "ScheduleData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", filterObject=" + filterObject +
                ", filterArrayList=" + filterList +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Serializing an inner-class instance also writes its hidden reference to the enclosing
     * ScheduleData. That works only because ScheduleData is Serializable too.
     */
    public class FilterObject implements Serializable {
        public String filterKey,filterValue;

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public String getFilterValue() {
            return filterValue;
        }

        public void setFilterValue(String filterValue) {
            this.filterValue = filterValue;
        }
    }
}
