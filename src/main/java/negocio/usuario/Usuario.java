/*
 * Carries a user in two shapes: the login and password typed in, built with the two-argument
 * constructor, and the result UsuarioService returns, built from id, name, company id, role and
 * company. The empty constructor gives the not-found result, which callers recognise by its null
 * id.
 */
package negocio.usuario;

import negocio.cargo.Cargo;
import negocio.empresa.Empresa;

public class Usuario {

    /**
     * Null both on the typed-credentials form and on a failed login.
     */
    private Integer idUsuario;
    private String nomeUsuario;
    private String login;
    private String senha;
    private Integer fkEmpresa;
    private Cargo cargo;
    private Empresa empresa;

    public Usuario() {
    }

    public Usuario(String login, String senha) {
        this.login = login;
        this.senha = senha;
    }

    public Usuario(Integer idUsuario, String nomeUsuario, Integer fkEmpresa, Cargo cargo, Empresa empresa) {
        this.idUsuario = idUsuario;
        this.nomeUsuario = nomeUsuario;
        this.fkEmpresa = fkEmpresa;
        this.cargo = cargo;
        this.empresa = empresa;
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public String getLogin() {
        return login;
    }

    public String getSenha() {
        return senha;
    }

    public Integer getFkEmpresa() {
        return fkEmpresa;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public Empresa getEmpresa() {
        return empresa;
    }
}
