package net.quarafen.repo_edit.services;

import org.eclipse.swt.widgets.Control;

/**
 * Singleton over the service registered as "net.quarafen.print", looked up once when the class loads.
 * If the lookup yields null, every print call does nothing and canPrint returns false.
 */
public class PrintService implements IPrintService {
    private static final PrintService INSTANCE = new PrintService();
    private final IPrintService delegate;
    
    public static PrintService getInstance(){
        return INSTANCE;
    }

    private PrintService(){
        
        // Just check that it is correct service object type
        delegate = (IPrintService) WeightedObjectsRegistryService.getInstance().getObject(
            "net.quarafen.print");
    }

    public void print(Control control, boolean preview) {
        if (delegate != null){
            delegate.print(control, preview);
        }
    }
    
    public void print(IDrawable diagram, boolean preview) {
        if (delegate != null){
            delegate.print(diagram, preview);
        }
    }
    
    public boolean canPrint(){
        if (delegate != null){
            return true;
        }
        return false;
    }

    public void print(IPrintable[] printables, boolean preview) {
        if (delegate != null){
            delegate.print(printables, preview);
        }
    }

}
