/*
 * Strategy behind a business delegate: init prepares it for a service, execute runs a
 * ProcessContext.
 */
package lanvevan.jcf.facade;

import lanvevan.jcf.framework.ProcessContext;

import java.io.Serializable;

public interface DelegateType extends Serializable {
    public boolean init(String serviceID);

    public void execute(ProcessContext ctx) throws Exception;
}
