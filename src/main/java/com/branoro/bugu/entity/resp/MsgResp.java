/*
 * Nested entity for one message-centre entry. Message holds an id, a read flag and a
 * MessageBodyBean, and the body holds a NotificationBean (title and content) plus the extras, both
 * as raw JSON text and as a parsed ExtrasBean. Apart from set_readFlag and setExtra, no method
 * here writes a field. Every class in the tree is Serializable, so a Message can be put whole into
 * an Intent or Bundle extra. Message and ExtrasBean also extend BaseObservable, so data-binding
 * layouts can observe them.
 */
package com.branoro.bugu.entity.resp;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 消息中心的消息实体
 */
public class MsgResp {

    /**
     * Every field type reachable from Message is a String, an int or another Serializable class
     * here. Java serialization needs this, so a new field of a non-serializable type would make
     * writing a Message fail.
     */
    public static class Message extends BaseObservable implements Serializable {
        private String messageId;
        /** 0 未读, 1 已读 */
        private int readFlag;
        private MessageBodyBean messageBody;

        public String getMessageId() {
            return messageId;
        }

        public int getReadFlag() {
            return readFlag;
        }

        /**
         * Returns the same field as getReadFlag. It pairs with set_readFlag, so the two form one
         * bean property named _readFlag.
         */
        public int get_readFlag() {
            return readFlag;
        }

        /**
         * Sets the flag and notifies, so a PojoMutableLiveData holding this message re-emits it.
         */
        public void set_readFlag(int readFlag) {
            this.readFlag = readFlag;
            // notifyChange marks every property as changed, not only the flag, so all bindings on
            // this message re-read it.
            notifyChange();
        }

        public MessageBodyBean getMessageBody() {
            return messageBody;
        }

        public static class MessageBodyBean implements Serializable {
            private NotificationBean notification;
            /** extras as a JSON string, parsed into {@link #extra} by the callers */
            private String extras;
            /**
             * Nothing here keeps extra in step with extras. It stays null until setExtra is
             * called.
             */
            private ExtrasBean extra;

            public NotificationBean getNotification() {
                return notification;
            }

            public String getExtras() {
                return extras;
            }

            public ExtrasBean getExtra() {
                return extra;
            }

            public void setExtra(ExtrasBean extra) {
                this.extra = extra;
            }

            public static class NotificationBean implements Serializable {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }

            public static class ExtrasBean extends BaseObservable implements Serializable {
                private String title;
                private String content;
                private String tips;
                private String applianceType;
                private String applianceId;
                private String pushType;
                private String accept;
                private String pushTime;
                private String homegroupId;
                /** "0" 故障类消息 */
                private String msgLevel;
                private String remark;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getTips() {
                    return tips;
                }

                public String getApplianceType() {
                    return applianceType;
                }

                public String getApplianceId() {
                    return applianceId;
                }

                public String getPushType() {
                    return pushType;
                }

                public String getAccept() {
                    return accept;
                }

                public String getPushTime() {
                    return pushTime;
                }

                public String getHomegroupId() {
                    return homegroupId;
                }

                public String getMsgLevel() {
                    return msgLevel;
                }

                public String getRemark() {
                    return remark;
                }
            }
        }
    }
}
