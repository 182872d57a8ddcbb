/*
 * Query result holding a thing name, an outcome string and a two-level list of nested AutoBean
 * entries, each with its own nested shadow chain down to a working_status string. The nested
 * classes are self-contained: the entry type and its ThingShadowBean are the ones declared here.
 * Values must therefore be copied field by field to or from the top-level AutoBean.
 */
package com.soltavan.iotSdk.mode;

import java.util.List;

public class QueryBespokenResult {

    private String Thing_Name;
    private String Request_Result;
    /**
     * The element type is the nested AutoBean below, not com.soltavan.iotSdk.mode.AutoBean.
     */
    private List<List<AutoBean>> Auto;

    /**
     * Outer list of inner lists; the second entry of the first inner list is
     * getAuto().get(0).get(1), and either level is null if never set.
     */
    public List<List<AutoBean>> getAuto() {
        return Auto;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<List<AutoBean>> Auto) {
        this.Auto = Auto;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }

    /**
     * Same timed fields as the top-level AutoBean plus Auto_Id and Group_Id, as in ModifyAutoBean,
     * but unrelated to either by type.
     */
    public static class AutoBean {

        private int Serial_Number;
        private int Auto_Hour;
        private int Auto_Minute;
        private String Auto_OnOff;
        private String Repeat_Flag;
        private int Repeat_Times;
        private String Auto_Id;
        /**
         * Resolves to the member class ThingShadowBean declared inside this nested AutoBean, which
         * shadows any same-named type in the package.
         */
        private ThingShadowBean Thing_Shadow;
        private String Group_Id;

        public int getAuto_Hour() {
            return Auto_Hour;
        }

        public String getAuto_Id() {
            return Auto_Id;
        }

        public int getAuto_Minute() {
            return Auto_Minute;
        }

        public String getAuto_OnOff() {
            return Auto_OnOff;
        }

        public String getGroup_Id() {
            return Group_Id;
        }

        public String getRepeat_Flag() {
            return Repeat_Flag;
        }

        public int getRepeat_Times() {
            return Repeat_Times;
        }

        public int getSerial_Number() {
            return Serial_Number;
        }

        public ThingShadowBean getThing_Shadow() {
            return Thing_Shadow;
        }

        public void setAuto_Hour(int Auto_Hour) {
            this.Auto_Hour = Auto_Hour;
        }

        public void setAuto_Id(String Auto_Id) {
            this.Auto_Id = Auto_Id;
        }

        public void setAuto_Minute(int Auto_Minute) {
            this.Auto_Minute = Auto_Minute;
        }

        public void setAuto_OnOff(String Auto_OnOff) {
            this.Auto_OnOff = Auto_OnOff;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment still targets
         * the field.
         */
        public void setGroup_Id(String group_Id) {
            Group_Id = group_Id;
        }

        public void setRepeat_Flag(String Repeat_Flag) {
            this.Repeat_Flag = Repeat_Flag;
        }

        public void setRepeat_Times(int Repeat_Times) {
            this.Repeat_Times = Repeat_Times;
        }

        public void setSerial_Number(int Serial_Number) {
            this.Serial_Number = Serial_Number;
        }

        public void setThing_Shadow(ThingShadowBean Thing_Shadow) {
            this.Thing_Shadow = Thing_Shadow;
        }

        /**
         * Reaching the status takes getThing_Shadow().getState().getDesired().getWorking_status(),
         * and each link is null until set, so callers must check every step.
         */
        public static class ThingShadowBean {
            private StateBean state;

            public StateBean getState() {
                return state;
            }

            public void setState(StateBean state) {
                this.state = state;
            }

            public static class StateBean {
                private DesiredBean desired;

                public DesiredBean getDesired() {
                    return desired;
                }

                public void setDesired(DesiredBean desired) {
                    this.desired = desired;
                }

                public static class DesiredBean {
                    /**
                     * The only leaf value in the chain, with a lowercase name unlike the other
                     * fields.
                     */
                    private String working_status;

                    public String getWorking_status() {
                        return working_status;
                    }

                    public void setWorking_status(String working_status) {
                        this.working_status = working_status;
                    }
                }
            }
        }
    }
}
