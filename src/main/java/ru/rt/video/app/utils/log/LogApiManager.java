/*
 * Keeps a byte-size-bounded, in-memory log of API calls and pushes each new record to subscribers
 * of a publish subject. add builds a LogApiRecord and hands it to addRecord, which appends it,
 * emits it, then evicts old records until the running byte total fits maxSize. trimToLast and
 * clear cut the list by record count and rebuild the total. getRecords returns a copy, so callers
 * never hold the live list.
 */
package ru.rt.video.app.utils.log;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;

public class LogApiManager {
    public final LinkedList<LogApiRecord> records;
    public int maxSize;
    public int currentSize;
    public PublishSubject<LogApiRecord> subject;

    /**
     * maxSize is a budget in bytes, compared against the sum of each record's size, not a record
     * count.
     */
    public LogApiManager(int maxSize) {
        this.maxSize = maxSize;
        this.records = new LinkedList<>();
        this.currentSize = 0;
        subject = PublishSubject.create();
    }

    public synchronized void clear() {
        trimToLast(0);
    }

    public synchronized void trimToLast(int recordsCount) {
        if (recordsCount == 0) {
            records.clear();
            currentSize = 0;
        } else if (records.size() > recordsCount && recordsCount > 0) {
            // Drops the oldest entries so only the newest recordsCount remain, then re-sums
            // currentSize: 5 records trimmed to 2 removes indices 0 to 2. A negative count, or one
            // at or above the list size, changes nothing.
            records.subList(0, records.size() - recordsCount).clear();
            currentSize = 0;
            for (LogApiRecord record : records) {
                currentSize += record.size;
            }
        }
    }

    public synchronized void add(String date, String url, String params, String requestBody, String headers, int responseStatus, String response, boolean priority) {
        // The headers, responseStatus and response arguments land in the record's contentType,
        // method and json fields.
        addRecord(new LogApiRecord(date, url, params, requestBody, headers, responseStatus, response, priority));
    }

    public final void addRecord(LogApiRecord record) {
        currentSize += record.size;
        records.add(record);
        // Subscribers get the record before eviction, so they see it even if it is removed at
        // once.
        this.subject.onNext(record);
        int last = 0;
        // Evict non-priority records first; if only priority records are left, drop the older half.
        while (currentSize > maxSize) {
            LogApiRecord lr = records.get(last);
            if (lr.isPriority()) {
                last++;
                if (last == records.size()) {
                    // Reached only when every remaining record is priority: with 5 left, last
                    // becomes 5 and i runs 0 to 2, removing the 3 oldest.
                    for (int i = 0; i <= (int) (last / 2); i++) {
                        currentSize -= records.get(0).size;
                        records.remove(0);
                    }
                    last = 0;
                }
            } else {
                currentSize -= lr.size;
                records.remove(lr);
            }
        }
    }

    public LinkedList<LogApiRecord> getRecords() {
        return new LinkedList<>(records);
    }
}
