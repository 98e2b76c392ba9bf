// Stand-in for WorkManager's one-time work request under its compiled name (androidx.work.t_2): the request that
// app.cache.TaskHolder's builder role builds from its id, spec and tags (WorkRequest's own constructor).
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

public final class t_2 extends WorkRequest {
    public t_2(UUID id, WorkSpec workSpec, Set<String> tags) {
        super(id, workSpec, tags);
    }
}
