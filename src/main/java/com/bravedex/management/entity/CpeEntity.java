package com.bravedex.management.entity;

import java.io.Serializable;

public class CpeEntity implements Serializable {
    public int id  ;//记录唯一序号

    public String name  ;//名称

    public int orderid  ;//订单编号

    public String productName  ;//名称

    /**
     * Typed Object, so it holds whatever JSON type the parser produces.
     */
    public Object token  ;//token

    public String seq  ;//序列号

    public int buyer  ;

    public String sim  ;//SIM卡号

    public int product  ;//设备型号

    public long dueDate ;//到期日

    public int contract ;//关联合同编号

    /**
     * A bitmask: for example, 5 sets bit0 and bit2, which are tel and bank. Test each bit with a
     * mask rather than comparing the whole value.
     */
    public int certified ;//三证 bit0-tel bit1-con bit2-bank bit3-sign bit4-lic bit5-org bit6-ocr bit7-lra bit8-face bit9-otc

    /**
     * The value is one of 0 to 3, not a boolean.
     */
    public int activater ;//是否激活: 0-无效, 1-不续费, 2-续费, 3-正式

    public int shop ;//商铺编号

    public int acceptor ;

    public int consigner ;

    public int status ;

    public int vendor ;//所属合作商

    public int owner ;//所属人

    public String ownerName  ;//名称

    public long outDate ;//出库日期

    public long accDate ;//入库日期

    public long actDate ;//激活日期

    public long skpDate ;

    public long remDate ;

    public long buyDate ;

    public int offset  ;//页偏移

    public int psize  ;//页大小

    public String targetName  ;//名称

    public String vendorName  ;//名称
}
