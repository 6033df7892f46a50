/*
 * Holds one message record and its nested detail bean, both as plain getter/setter holders that
 * Android can pass between components through Parcel. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in exactly the same order, so the
 * two lists must be changed together. The outer bean writes its nested AdditionBean with
 * writeParcelable and reads it back with that class's loader, so the whole tree travels as one
 * parcel.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmeto.qzynbuyer.base.recycler.entity.MultiItemEntity;

/**
 * Also a MultiItemEntity, so the same object can serve as a row in the project's recycler
 * adapters; only the fields listed below are written to a parcel.
 */
public class MsgDataBean extends MultiItemEntity implements Parcelable {
    private String url;
    private String image;
    /**
     * Starts as an empty string so a bean built with the no-arg constructor returns "" rather than
     * null; a null set through setContent is written and read back as null.
     */
    private String content = "";
    private int content_type;//消息类型:0=系统消息,1=物流消息,2=订单消息,3=售后消息,4=邮件消息,5=反馈建议回复，6=积分消息
    private int operate;//0：显示  1：-3天 2：不显示
    private int status;   //0：红圆点  1：无红点  2：无红点  全都消息标记已读后只是删除控件不会更新数据 2是点查看详情
    /**
     * A number here, while the nested AdditionBean keeps its own created_at as a String, so the
     * two are not interchangeable.
     */
    private long created_at;
    private String messageid;
    private String inviteid;
    /**
     * May be null; writeParcelable records a null marker and readParcelable then returns null, so
     * callers must check before reading detail fields.
     */
    private AdditionBean addition;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getInviteid() {
        return inviteid;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public AdditionBean getAddition() {
        return addition;
    }

    public void setAddition(AdditionBean addition) {
        this.addition = addition;
    }

    /**
     * Flat holder for extra details attached to a message, with no rule tying fields to a message
     * type in this code. It has its own CREATOR, so it can be parceled inside MsgDataBean or on
     * its own.
     */
    public static class AdditionBean extends MultiItemEntity implements Parcelable{
        private String massageid;
        private String inviteid;
        private int month;
        private int profit;
        private String nickname;
        private String headpic;
        private int isrealname;
        private int min_month;
        private int level;
        private int service;
        private String city_name;
        private String province_name;
        private float score;
        private int all_count;
        private int up_count;
        private String pactid;
        private String pact_profit;
        private long started_at;
        private long ended_at;
        private int all_sales;
        private String phone;
        /**
         * Public and false by default; the accessors are ischeck() and setIscheck. It is parceled
         * as a single byte.
         */
        public boolean ischeck = false;
        private int status;
        private int is_select;
        private int apply;//1：显示申请合作   0：不显示
        private String helperid;
        /**
         * Kept as a String, unlike the long created_at of the outer bean.
         */
        private String created_at;
        private String sellerid;
        private int join_sales;
        private int sales;
        private int rank;
        private String image;
        private String name;
        private int order_msg;
        private int after_sales;

        public int getOrder_msg() {
            return order_msg;
        }

        public void setOrder_msg(int order_msg) {
            this.order_msg = order_msg;
        }

        public int getAfter_sales() {
            return after_sales;
        }

        public void setAfter_sales(int after_sales) {
            this.after_sales = after_sales;
        }

        public String getMassageid() {
            return massageid;
        }

        public void setMassageid(String massageid) {
            this.massageid = massageid;
        }

        public String getInviteid() {
            return inviteid;
        }

        public void setInviteid(String inviteid) {
            this.inviteid = inviteid;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public int getIsrealname() {
            return isrealname;
        }

        public void setIsrealname(int isrealname) {
            this.isrealname = isrealname;
        }

        public int getMin_month() {
            return min_month;
        }

        public void setMin_month(int min_month) {
            this.min_month = min_month;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getAll_count() {
            return all_count;
        }

        public void setAll_count(int all_count) {
            this.all_count = all_count;
        }

        public int getUp_count() {
            return up_count;
        }

        public void setUp_count(int up_count) {
            this.up_count = up_count;
        }

        public String getPactid() {
            return pactid;
        }

        public void setPactid(String pactid) {
            this.pactid = pactid;
        }

        public String getPact_profit() {
            return pact_profit;
        }

        public void setPact_profit(String pact_profit) {
            this.pact_profit = pact_profit;
        }

        public long getStarted_at() {
            return started_at;
        }

        public void setStarted_at(long started_at) {
            this.started_at = started_at;
        }

        public long getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(long ended_at) {
            this.ended_at = ended_at;
        }

        public int getAll_sales() {
            return all_sales;
        }

        public void setAll_sales(int all_sales) {
            this.all_sales = all_sales;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * The getter is named ischeck() rather than isIscheck(), so property-based tools that
         * expect that pattern will not find it.
         */
        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getApply() {
            return apply;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }

        public String getHelperid() {
            return helperid;
        }

        public void setHelperid(String helperid) {
            this.helperid = helperid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getSellerid() {
            return sellerid;
        }

        public void setSellerid(String sellerid) {
            this.sellerid = sellerid;
        }

        public int getJoin_sales() {
            return join_sales;
        }

        public void setJoin_sales(int join_sales) {
            this.join_sales = join_sales;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild the object; newArray
         * only allocates an empty array of the requested size.
         */
        public static final Creator<AdditionBean> CREATOR = new Creator<AdditionBean>() {
            @Override
            public AdditionBean createFromParcel(Parcel in) {
                return new AdditionBean(in);
            }

            @Override
            public AdditionBean[] newArray(int size) {
                return new AdditionBean[size];
            }
        };

        /**
         * Leaves every numeric field at 0, every String at null and ischeck at false.
         */
        public AdditionBean(){

        }
        /**
         * Reads the fields in the same order writeToParcel writes them. If a field is added to
         * only one side, every later read takes the wrong bytes. For example, an extra writeString
         * before month would make month read part of that string's data as an int.
         */
        protected AdditionBean(Parcel in) {
            massageid = in.readString();
            inviteid = in.readString();
            month = in.readInt();
            profit = in.readInt();
            nickname = in.readString();
            headpic = in.readString();
            isrealname = in.readInt();
            min_month = in.readInt();
            level = in.readInt();
            service = in.readInt();
            city_name = in.readString();
            province_name = in.readString();
            // Written with writeFloat, so it must also be read with readFloat; reading it as an
            // int would keep the bits but give a different number.
            score = in.readFloat();
            all_count = in.readInt();
            up_count = in.readInt();
            pactid = in.readString();
            pact_profit = in.readString();
            started_at = in.readLong();
            ended_at = in.readLong();
            all_sales = in.readInt();
            phone = in.readString();
            // Any nonzero byte becomes true; writeToParcel only ever writes 1 or 0.
            ischeck = in.readByte() != 0;
            status = in.readInt();
            is_select = in.readInt();
            apply = in.readInt();
            helperid = in.readString();
            created_at = in.readString();
            sellerid = in.readString();
            join_sales = in.readInt();
            sales = in.readInt();
            rank = in.readInt();
            image = in.readString();
            name = in.readString();
            order_msg = in.readInt();
            after_sales = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(massageid);
            dest.writeString(inviteid);
            dest.writeInt(month);
            dest.writeInt(profit);
            dest.writeString(nickname);
            dest.writeString(headpic);
            dest.writeInt(isrealname);
            dest.writeInt(min_month);
            dest.writeInt(level);
            dest.writeInt(service);
            dest.writeString(city_name);
            dest.writeString(province_name);
            dest.writeFloat(score);
            dest.writeInt(all_count);
            dest.writeInt(up_count);
            dest.writeString(pactid);
            dest.writeString(pact_profit);
            dest.writeLong(started_at);
            dest.writeLong(ended_at);
            dest.writeInt(all_sales);
            dest.writeString(phone);
            // Parcel is given a byte here, 1 for true and 0 for false, which the constructor turns
            // back into a boolean.
            dest.writeByte((byte) (ischeck ? 1 : 0));
            dest.writeInt(status);
            dest.writeInt(is_select);
            dest.writeInt(apply);
            dest.writeString(helperid);
            dest.writeString(created_at);
            dest.writeString(sellerid);
            dest.writeInt(join_sales);
            dest.writeInt(sales);
            dest.writeInt(rank);
            dest.writeString(image);
            dest.writeString(name);
            dest.writeInt(order_msg);
            dest.writeInt(after_sales);
        }
    }

    /**
     * Leaves content as "", numbers at 0, other Strings and addition at null.
     */
    public MsgDataBean() {
    }

    /**
     * Lets Android rebuild a MsgDataBean, and the nested AdditionBean along with it, from a
     * parcel.
     */
    public static final Creator<MsgDataBean> CREATOR = new Creator<MsgDataBean>() {
        @Override
        public MsgDataBean createFromParcel(Parcel in) {
            return new MsgDataBean(in);
        }

        @Override
        public MsgDataBean[] newArray(int size) {
            return new MsgDataBean[size];
        }
    };

    /**
     * Reads in the order of writeToParcel: content first, then type, operate, status, image and
     * url. This differs from the order the fields are declared in, so it is the write method, not
     * the declarations, that sets this order.
     */
    protected MsgDataBean(Parcel in) {
        content = in.readString();
        content_type = in.readInt();
        operate = in.readInt();
        status = in.readInt();
        image = in.readString();
        url = in.readString();
        created_at = in.readLong();
        messageid = in.readString();
        inviteid = in.readString();
        // Passing AdditionBean's class loader lets the reader find that class's CREATOR when it is
        // stored by name in the parcel.
        addition = in.readParcelable(AdditionBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0: neither this bean nor the nested one holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(content_type);
        dest.writeInt(operate);
        dest.writeInt(status);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeLong(created_at);
        dest.writeString(messageid);
        dest.writeString(inviteid);
        // Passes the caller's flags on to the nested bean, which does not use them.
        dest.writeParcelable(addition, flags);
    }
}
