package de.javasoft.synthetica.addons.systemmonitor;

/**
 * Factory of the system monitor's data collectors.
 */
public class CollectorFactory {

    /**
     * Identifies a collector; its {@code id} names the collector in UI keys such as
     * "Synthetica.systemMonitor.&lt;id&gt;.color".
     */
    public enum CollectorID {
        CPU_USAGE("cpuUsage"), THREADS("threads"), PHYSICAL_MEMORY_USAGE("physicalMemoryUsage"),
        NON_HEAP_MEMORY_USAGE("nonHeapMemoryUsage"), HEAP_MEMORY_USAGE("heapMemoryUsage");

        /**
         * This id is part of UI keys such as "Synthetica.systemMonitor.<id>.color", so changing it
         * changes which theme values the collector reads.
         */
        public final String id;

        CollectorID(String id) {
            this.id = id;
        }
    }
}
