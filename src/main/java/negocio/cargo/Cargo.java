/*
 * Holds a role name, filled in by UsuarioService's login query.
 */
package negocio.cargo;

public class Cargo {

    private String nomeCargo;

    public Cargo(String nomeCargo) {
        this.nomeCargo = nomeCargo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }
}
