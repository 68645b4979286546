/*
 * Serializable response tree for history data, three levels deep: a report string and an int
 * status, a table of TableBean entries, and inside each entry a values list of ValuesBean records.
 * Both nested classes are static and Serializable, so they can be built and serialized without an
 * outer instance. Every level exposes its fields only through unchecked getters and setters, so a
 * list that was never set comes back as null, not as an empty list.
 */
package com.quatatix.smart.thermometer.response;

import java.io.Serializable;
import java.util.List;

public class HistoryResponse implements Serializable {
    private String report;
    private int status;
    /**
     * getTable returns this reference directly, so code iterating it must handle null when no
     * table was set.
     */
    private List<TableBean> table;

    public String getReport() {
        return report;
    }

    public int getStatus() {
        return status;
    }

    public List<TableBean> getTable() {
        return table;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTable(List<TableBean> table) {
        this.table = table;
    }

    /**
     * One table entry: an identifier did, two int counters cnt and total that default to 0, and
     * the list of value records for that entry.
     */
    public static class TableBean  implements Serializable{
        private int cnt;
        private String did;
        private int total;
        /**
         * Null until setValues is called; the stored list is the caller's own object, not a copy.
         */
        private List<ValuesBean> values;

        public int getCnt() {
            return cnt;
        }

        public String getDid() {
            return did;
        }

        public int getTotal() {
            return total;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * One history record mixing strings and numbers: temperature, humidity, envtemp and
         * envhumid are ints, occurtime is a string while occurtimev2 is a long, and savetime is an
         * int.
         */
        public static class ValuesBean implements Serializable {
            /**
             * The accessors are named getDExpireTime and setDExpireTime, so under JavaBeans
             * introspection rules the property name is DExpireTime, not the field name
             * dExpireTime; any mapping done through accessor names sees the former.
             */
            private String dExpireTime;
            private String datatype;
            private int devtype;
            private String did;
            private int envhumid;
            private int envtemp;
            private int humidity;
            private String mac;
            private String occurtime;
            /**
             * Kept as a long, unlike the int savetime, so values beyond the int range fit here.
             */
            private long occurtimev2;
            private String oribledid;
            private String pid;
            private int savetime;
            private int temperature;
            /**
             * The leading underscore carries into the accessor names get_id and set_id, which
             * yield a bean property named _id.
             */
            private String _id;

            public String getDExpireTime() {
                return dExpireTime;
            }

            public String getDatatype() {
                return datatype;
            }

            public int getDevtype() {
                return devtype;
            }

            public String getDid() {
                return did;
            }

            public int getEnvhumid() {
                return envhumid;
            }

            public int getEnvtemp() {
                return envtemp;
            }

            public int getHumidity() {
                return humidity;
            }

            public String getMac() {
                return mac;
            }

            public String getOccurtime() {
                return occurtime;
            }

            public long getOccurtimev2() {
                return occurtimev2;
            }

            public String getOribledid() {
                return oribledid;
            }

            public String getPid() {
                return pid;
            }

            public int getSavetime() {
                return savetime;
            }

            public int getTemperature() {
                return temperature;
            }

            public String get_id() {
                return _id;
            }

            public void setDExpireTime(String dExpireTime) {
                this.dExpireTime = dExpireTime;
            }

            public void setDatatype(String datatype) {
                this.datatype = datatype;
            }

            public void setDevtype(int devtype) {
                this.devtype = devtype;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public void setEnvhumid(int envhumid) {
                this.envhumid = envhumid;
            }

            public void setEnvtemp(int envtemp) {
                this.envtemp = envtemp;
            }

            public void setHumidity(int humidity) {
                this.humidity = humidity;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setOccurtime(String occurtime) {
                this.occurtime = occurtime;
            }

            public void setOccurtimev2(long occurtimev2) {
                this.occurtimev2 = occurtimev2;
            }

            public void setOribledid(String oribledid) {
                this.oribledid = oribledid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setSavetime(int savetime) {
                this.savetime = savetime;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
