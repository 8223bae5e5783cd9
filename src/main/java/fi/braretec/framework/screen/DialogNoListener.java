/*
 * Listener for the dialog's no button: it marks the owning dialog as declined and inactive.
 */
package fi.braretec.framework.screen;

class DialogNoListener implements ClickListener{

    final DialogScreen owner;

    DialogNoListener(DialogScreen owner){
        this.owner = owner;
    }

    @Override
    public void onClick(){
        owner.confirmed = false;
        owner.active = false;
    }
}
