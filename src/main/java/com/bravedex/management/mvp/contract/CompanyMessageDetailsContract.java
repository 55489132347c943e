/*
 * Declares a view that shows one company message or learns of an approval. Its presenter loads a
 * message by id and a boolean type, or approves a workflow node with a remark.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.CompanyMessageEntity;

public interface CompanyMessageDetailsContract {

    interface View {
        void showMessage(CompanyMessageEntity entity);

        void approveSuccess();
    }

    interface Presenter {
        void getMessage(int id, boolean type);
        void approveWorkflow(int companyId, int workflowId, int id, int nodeId, String remark);
    }
}
