/*
 * Holds a company name, filled in by UsuarioService's login query.
 */
package negocio.empresa;

public class Empresa {

    private String nomeEmpresa;

    public Empresa(String nomeEmpresa) {
        this.nomeEmpresa = nomeEmpresa;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }
}
