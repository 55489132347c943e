/*
 * Pairs a document id with its password and an update timestamp, defaulting to zero or empty.
 */
package com.bravedex.management.view.document;

public class DocPassWordEntity {
    public int docId=0;
    public String docPsw="";
    public long updateTime=0L;
    public DocPassWordEntity(int docId,String docPsw){
        this.docId=docId;
        this.docPsw=docPsw;
    }
}
