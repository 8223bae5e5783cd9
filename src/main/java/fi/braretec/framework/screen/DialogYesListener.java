/*
 * Listener for the dialog's yes button: it marks the owning dialog as confirmed and inactive.
 */
package fi.braretec.framework.screen;

class DialogYesListener implements ClickListener{

    final DialogScreen owner;

    DialogYesListener(DialogScreen owner){
        this.owner = owner;
    }

    @Override
    public void onClick(){
        owner.confirmed = true;
        owner.active = false;
    }
}
