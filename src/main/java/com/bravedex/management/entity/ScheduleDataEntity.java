package com.bravedex.management.entity;

import java.util.List;
import java.util.Map;

public class ScheduleDataEntity {
    public int code;
    public String msg;

    /**
     * Per-day task buckets keyed by a string. Each entry holds that day's counts by state and its
     * task list.
     */
    public Map<String, DayBean> data;

    public static class DayBean {
        public int id;
        public int offset;
        public int owner;
        public int delayedTasks;
        public int doingTasks;
        public int doneTasks;
        public int executor;
        public int psize;
        public int todoTasks;
        public int totalTasks;
        public List<TaskEntity> tasks;
    }
}
