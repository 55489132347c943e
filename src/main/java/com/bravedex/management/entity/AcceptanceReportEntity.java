/*
 * Serializable record of an acceptance report. It holds ids, each paired with a display name, for
 * the contract, vendor, acceptor, owner, task and process, along with status, acceptance and due
 * dates, and lists of attached files. Every field is public and mutable, and the sample values
 * beside the fields show the shape each one takes.
 */
package com.bravedex.management.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AcceptanceReportEntity implements Serializable {
  public   int id; //: 125,
  public   String name; //: "test",
  public   int project; //: 105,
  public   int folder; //: 569,
  public   int contract; //: 112,
  public   String contractName; //: "测试 ",
  public  String summary; //: "description",
  public    int critical; //: 0,
  public    String fails; //: "",
  public    String contactor; //: "contactor",
  public    long acceptDate; //: 1596131453000,
  public    String telephone;
  public    String acceptPlace; //: "location of accept",
  public    int vendor; //: 113,
  public    String vendorName; //: "测试班组 ",
  public  int acceptor; //: 11,
  public   String acceptorName; //: "测试 ",
  public   int offset;
  public   int proprietor; //: 3,
  public   String ownerName; //: "测试 ",
  public   int owner; //: 11,
  public   String extprops; //: "",
  public   int task; //: 127,
  public    int reformTask; //: 0,
  public   int process; //: 398,
  public   String processName; //: "测试 工序 ",
  public   String taskName; //: "测试 任务描述 ",
  public   int status; //: 99,
  public   int comments; //: 0,
  public    long duedate; //: 1595996575000,
  public   int priority; //: 0,
  public   List<FileEntity> files; //: [],
  public    List<FileEntity> xfiles; //: [],
  public   List<Integer> failures; //: [],
  /**
   * The keys are integer ids mapped to strings, and the sample beside this field is an empty map.
   */
  public   Map<Integer, String> cc; //: {},
  public   int psize; //: 9999

    /**
     * Sets only id, name, contract, contractName and summary, and forces critical to 0. Every
     * other field keeps its Java default: 0 for ints and longs, null for strings, lists and maps.
     */
    public AcceptanceReportEntity(int id,String name,int contract,String contractName,String summary,int fails) {
    this.id=id;
    this.name=name;
    this.contract=contract;
    this.contractName=contractName;
    this.summary=summary;
    this.critical=0;
    }
}
