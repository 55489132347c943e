/*
 * Holds one template record as private fields with getters and setters, and implements Android's
 * Parcelable so an instance can be flattened into a Parcel and rebuilt from it. writeToParcel
 * writes twelve values in a fixed order, and CREATOR, the static field Android looks up when
 * unparceling, hands the Parcel to the protected constructor, which reads them back in that same
 * order. title is declared first but travels last in the parcel.
 */
package com.bravedex.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateBean implements Parcelable {
    private String title;
    private int contract;
    private int ftasks;
    private int id;
    private int manager;
    private String name;
    private int offset;
    private int owner;
    private int parallel;
    private int psize;
    private int sequence;
    private int tasks;

    /**
     * Leaves every int at 0 and both strings null, for building an instance field by field through
     * the setters.
     */
    public TemplateBean() {
    }


    /**
     * Parcel reads are positional and carry no field tags, so each read must match the type and
     * position of its write; swapping two readInt calls silently exchanges their values, and a
     * readString where an int was written misaligns everything after it.
     */
    protected TemplateBean(Parcel in) {
        contract = in.readInt();
        ftasks = in.readInt();
        id = in.readInt();
        manager = in.readInt();
        // name and title may be null, since Parcel's writeString and readString carry a null
        // string through unchanged.
        name = in.readString();
        offset = in.readInt();
        owner = in.readInt();
        parallel = in.readInt();
        psize = in.readInt();
        sequence = in.readInt();
        tasks = in.readInt();
        title = in.readString();
    }

    /**
     * Keep this order in step with the Parcel constructor: contract, ftasks, id, manager, name,
     * offset, owner, parallel, psize, sequence, tasks, title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is never consulted; every field is written the same way whatever the caller
        // passes.
        dest.writeInt(contract);
        dest.writeInt(ftasks);
        dest.writeInt(id);
        dest.writeInt(manager);
        dest.writeString(name);
        dest.writeInt(offset);
        dest.writeInt(owner);
        dest.writeInt(parallel);
        dest.writeInt(psize);
        dest.writeInt(sequence);
        dest.writeInt(tasks);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    public static final Creator<TemplateBean> CREATOR = new Creator<TemplateBean>() {
        @Override
        public TemplateBean createFromParcel(Parcel in) {
            return new TemplateBean(in);
        }

        @Override
        public TemplateBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel machinery fills in
            // when reading arrays of this type.
            return new TemplateBean[size];
        }
    };

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getContract() {
        return this.contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public int getFtasks() {
        return this.ftasks;
    }

    public void setFtasks(int ftasks) {
        this.ftasks = ftasks;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getManager() {
        return this.manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOwner() {
        return this.owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getParallel() {
        return this.parallel;
    }

    public void setParallel(int parallel) {
        this.parallel = parallel;
    }

    public int getPsize() {
        return this.psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTasks() {
        return this.tasks;
    }

    public void setTasks(int tasks) {
        this.tasks = tasks;
    }





}
